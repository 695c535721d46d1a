/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the language of the default locale.
 */
package com.ixtavio.cmn.base.device;

import java.util.Locale;

public class LocaleInfo {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
