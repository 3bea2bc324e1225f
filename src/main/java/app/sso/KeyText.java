package app.sso;

public class KeyText {
    static public String encodedKey = "CWIrFzj1Cvnh8h2H4+0OSuor0ToTL7fpnuChICJdhDw=";
    // key text XOR-encoded with the codes of SsoCipher.getKeyCodes()
    static public int[] charCodes = new int[44];


    /**
     * Each char code is XORed with the key code at the same index. This needs charCodes and
     * getKeyCodes to both hold 44 entries.
     */
    static public String decode() {

        int[] keyCodes= SsoCipher.getKeyCodes();
        String keyText = decodeRange(charCodes.length -1, keyCodes);

        return keyText;
    }


    static public String decodeChar(int charIndex, int keyCode) {
        return Character.toString((char)(charCodes[charIndex] ^ keyCode));
    }

    /**
     * Builds indices 0 to idx in order by recursing down to 0 before appending, so recursion depth
     * equals the length.
     */
    static public String decodeRange(int idx, int[] keyCodes) {
        StringBuffer keyToUseStr = new StringBuffer();
        if (idx != 0) {
            keyToUseStr.append(decodeRange(idx - 1, keyCodes));
        }
        keyToUseStr.append(decodeChar(idx, keyCodes[idx]));
        return keyToUseStr.toString();
    }


    /**
     * Return the key text decoded from charCodes or encodedKey
     * @param in true for the text decoded from charCodes, false for encodedKey
     * @return key as text
     */
    static public String select(boolean in) {
        if (in) {
            return decode();
        }
        else {
            return encodedKey;
        }
    }
}
