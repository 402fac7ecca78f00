/*
 * Stand-in for the CloudCore iProtect secure keyboard plugin (not served on Maven Central):
 * only the members this app calls. It uses the ordinary input method instead of its own
 * keyboard.
 */
package cn.cloudcore.iprotect.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Password field: holds what is typed, shows it masked, and hands the PIN back only RSA
 * encrypted. When input is complete (the field is full, or the input method's action key is
 * pressed) it sends the broadcast {@link #ACTION_KEYBOARD} with extras "CKbdName" (the field's
 * name) and "CKbdInfo".
 */
public class CEditText extends EditText {
    /** Action of the broadcast sent when input is complete. */
    public static final String ACTION_KEYBOARD = "cn.cloudcore.iprotect.plugin.ckbd";
    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

    private CEditTextAttrSet attrSet = new CEditTextAttrSet();
    /** Modulus of the RSA public key, hex. */
    private String modulus;
    /** Random factor the caller sets; the PIN block here does not use it. */
    private String hashRandom;

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies the settings: name, text colour, mask character and maximum length. */
    public void initialize(CEditTextAttrSet set) {
        attrSet = set;
        setTextColor(set.textColor);
        if (set.maxLength > 0) {
            setFilters(new InputFilter[] { new InputFilter.LengthFilter(set.maxLength) });
        }
        setTransformationMethod(new MaskMethod(set.maskChar));
    }

    /** Sets the modulus (hex) of the RSA public key the PIN is encrypted with; exponent 65537. */
    public void publicKeyModulus(String hexModulus) {
        modulus = hexModulus;
    }

    public void setHashRandom(String random) {
        hashRandom = random;
    }

    /** Number of characters typed. */
    public short getLength() {
        return (short) getText().length();
    }

    /** Forgets what was typed. */
    public void clear() {
        setText("");
    }

    /** Forgets what was typed; called when the screen goes. */
    public void onDestroy() {
        clear();
    }

    /**
     * The typed PIN, a '|' and the given time stamp, UTF-8, encrypted with RSA/ECB/PKCS1Padding
     * under the public key set by {@link #publicKeyModulus(String)}, as lower-case hex. "" when
     * no key was set or the key is unusable.
     */
    public String getPinValue(String timeStamp) {
        if (modulus == null) {
            return "";
        }
        try {
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), PUBLIC_EXPONENT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] block = cipher.doFinal((getText().toString() + "|" + timeStamp)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(block.length * 2);
            for (byte b : block) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException | NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        sendInputComplete();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // attrSet is still null while the TextView constructor sets the first text.
        if (attrSet != null && attrSet.maxLength > 0 && lengthAfter > 0
                && text.length() == attrSet.maxLength) {
            sendInputComplete();
        }
    }

    private void sendInputComplete() {
        Intent intent = new Intent(ACTION_KEYBOARD);
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("CKbdName", attrSet.name);
        intent.putExtra("CKbdInfo", "length=" + getText().length());
        getContext().sendBroadcast(intent);
    }

    /** Shows every character as the mask character. */
    private static class MaskMethod implements TransformationMethod {
        private final char mask;

        MaskMethod(char mask) {
            this.mask = mask;
        }

        @Override
        public CharSequence getTransformation(final CharSequence source, View view) {
            return new CharSequence() {
                @Override
                public int length() {
                    return source.length();
                }

                @Override
                public char charAt(int index) {
                    return mask;
                }

                @Override
                public CharSequence subSequence(int start, int end) {
                    char[] chars = new char[end - start];
                    Arrays.fill(chars, mask);
                    return new String(chars);
                }

                @Override
                public String toString() {
                    return subSequence(0, length()).toString();
                }
            };
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused,
                int direction, Rect previouslyFocusedRect) {
        }
    }
}
