package cn.allerex.rili;

import java.text.DecimalFormat;

/**
 * 左边填充0的帮助类
 *
 */
public class NumberHelper {
    /**
     * 左边填充0，补足两位
     *
     * @param number 左边填充的数字。
     * @return 字符串类型的数字
     */
    public static String LeftPad_Tow_Zero(int number) {
        // Pattern "00" pads to at least two digits: 5 gives "05", 123 stays "123".
        DecimalFormat format = new DecimalFormat("00");
        return format.format(number);
    }
}
