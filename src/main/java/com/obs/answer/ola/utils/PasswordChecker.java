/*
 * A shared instance holding the login screen's regex checks; null input fails both checks.
 */
package com.obs.answer.ola.utils;

public class PasswordChecker {

    private static PasswordChecker one = new PasswordChecker();

    public static PasswordChecker get() {
        return one;
    }

    /** An 11-digit mobile number. */
    public boolean isNumLegal(String number) {
        // matches must cover the whole string, so extra characters before or after the eleven
        // digits fail.
        return number != null && number.matches("1\\d{10}");
    }

    /** 6 to 16 letters or digits. */
    public boolean isPwdLegal(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
