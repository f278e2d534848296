package cn.caltarel;

/**
 * 汉字转拼音的解析器（单例）。排序用的首字母由服务器给出（first_char_by_uname），
 * 调用方只取得实例
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}
}
