/*
 * Converts strings to uppercase hex text and back, and encrypt/decrypt add one extra step: every
 * ISO-8859-1 byte is XOR-ed with the first byte of the key. Because XOR with the same byte undoes
 * itself, decrypt(k, encrypt(k, s)) gives back s for any s whose characters fit ISO-8859-1.
 */
package com.ralrotor.minierp.config;

public class AESEncryptor {

    public static String encrypt(String key,String plaintext) throws Exception {
        // A null key throws NullPointerException here. An empty key has no byte at index 0, so a
        // fixed fallback key is used instead.
        if (key.equals(""))
            key = "password";
        byte[] rawkey = key.getBytes("ISO-8859-1");
        byte[] plainbytes = plaintext.getBytes("ISO-8859-1");
        //对每个字节加密
        for (int i=0;i<plainbytes.length;i++){
            // Only rawkey[0] is used, so keys that share a first character give the same output.
            // For example, byte 0x41 XOR 0x20 gives 0x61.
            plainbytes[i] = (byte) (plainbytes[i] ^ rawkey[0]);
        }
        return toHex(plainbytes);
    }

    public static String decrypt(String key,String encrypted) throws Exception {
        if (key.equals(""))
            key = "password";
        byte[] rawkey = key.getBytes("ISO-8859-1");
        byte[] plainbytes_r = toByte(encrypted);
        for (int i=0;i<plainbytes_r.length;i++){
            plainbytes_r[i] = (byte) (plainbytes_r[i] ^ rawkey[0]);
        }
        // ISO-8859-1 maps each byte to exactly one char, so the round trip is exact. Characters
        // above U+00FF were already turned into '?' by getBytes in encrypt.
        return new String(plainbytes_r,"ISO-8859-1");
    }

    public static String toHex(String txt) {
        // This uses the platform default charset, unlike encrypt and decrypt.
        return toHex(txt.getBytes());
    }
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    public static byte[] toByte(String hexString) {
        // With an odd length the last character is dropped. A pair that is not hex throws
        // NumberFormatException.
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private final static String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // For byte -1 (0xFF), b>>4 sign-extends to -1, and masking with 0x0f gives 15, so "FF" is
        // appended.
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }

}
