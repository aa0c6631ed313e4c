package com.galmetor.notes.notepad.utils;

public class Utils {

    /**
     * Upper-cases the first letter of each space-separated word and keeps the rest as typed.
     */
    public static String upperCaseWords(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = c == ' ';
        }
        return result.toString();
    }
}
