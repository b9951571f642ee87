/*
 * Derives a 12-character string from an input of at least six characters. Each of the first six
 * characters picks one character of the input's lowercase 32-hex MD5 digest, and digest characters
 * 6 to 11 are appended after them. A null or shorter input yields the empty string. validate
 * recomputes this for the given text and compares the result with the stored value.
 */
package com.quabeza.flashman.controller.library.md5;

public final class What21Cipher {

    /**
     * 找到MD5中的特征码位置
     *
     * @param source
     * @param pos
     */
    private static int[] array(String source, int pos) {
        String sub = source.substring(0, pos);
        int[] arr = new int[pos];
        for (int i = 0; i < arr.length; i++) {
            char c = sub.charAt(i);
            if (c >= 65 && c <= 90) {// 大写A-Z
                // Letters map to 1–26 regardless of case, so 'C' and 'c' both give 3. Digits 1–9
                // give 27 and anything else gives 28, so every index stays inside the 32-character
                // digest.
                arr[i] = c - 64;
            } else if (c >= 97 && c <= 122) {// 小写a-z
                arr[i] = c - 96;
            } else if (c >= 49 && c <= 57) {// 数字1-9
                arr[i] = 27;
            } else {// 0及其他字符
                arr[i] = 28;
            }
        }
        return arr;
    }

    /**
     * 加密
     * <p/>
     *
     * @param c 你想加密的源密码什么的
     * @return 得到加密后的东东
     */
    public static String encrypt(String c) {
        String txt = "";

        if (null != c && c.length() >= 6) {
            int i = 6;
            int[] arr = array(c, i);// 传进来的密码的前6位生成一个数组
            String v = MD5For32.GetMD5CodeToLower(c);// 生成一个32位小写的MD5
            for (int j = 0; j < arr.length; j++) {
                txt += v.charAt(arr[j]);// 按顺序把MD5的特征值加入
            }
            txt += v.substring(6, 12);// 再把MD5的6到12位加入，这样就得到一个12位的密码
        }
        return txt;
    }

    public static boolean validate(String txt, String cipher) {
        return encrypt(txt).equals(cipher);
    }
}
