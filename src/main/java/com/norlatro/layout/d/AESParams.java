/*
 * Holds the AES key and IV built from StringTable and encrypts request bodies with them under
 * AES/CBC/PKCS5Padding, giving Base64 text without line breaks. init must run first, and again
 * after the table changes, as AESDataHttp does; until then encrypt returns null.
 */
package com.norlatro.layout.d;

import android.content.Context;
import android.util.Base64;

import com.norlatro.layout.base.SDKException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES参数：取自字符串表，值为default时请求体以明文发送
 */
public class AESParams {
    private static SecretKeySpec key;
    private static IvParameterSpec iv;

    public static synchronized void init(Context context) throws SDKException {
        StringTable.init(context);
        String aesKey = StringTable.getInstance().getString("String_VKEY_General");
        String aesIv = StringTable.getInstance().getString("String_VIPARA_General");
        // Both fields are set or cleared together, which is why encrypt checks only key.
        if (aesKey == null || aesIv == null || "default".equals(aesIv)) {
            key = null;
            iv = null;
        } else {
            // The key bytes are the UTF-8 text itself, so the text must have a length AES accepts,
            // for example 16 ASCII characters for a 16-byte key; any other length makes
            // cipher.init throw.
            key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
            iv = new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 加密请求体，AES参数未下发时返回null
     */
    public static synchronized String encrypt(String body) throws GeneralSecurityException {
        if (key == null) return null;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
