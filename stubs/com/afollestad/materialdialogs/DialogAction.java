// Stand-in for material-dialogs' com.afollestad.materialdialogs.DialogAction (the button a callback
// is told about); the library is built on the Android Support Library, which is not served here.
package com.afollestad.materialdialogs;

/**
 * No NEUTRAL here, unlike the library's enum.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
