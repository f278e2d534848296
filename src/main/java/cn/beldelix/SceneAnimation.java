package cn.beldelix;

/**
 * 帧动画：GZListAdapter 只声明了这个类型的字段，没有构造或调用，故不带成员
 */
public class SceneAnimation {
}
