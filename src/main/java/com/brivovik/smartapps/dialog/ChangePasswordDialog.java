package com.brivovik.smartapps.dialog;

import android.support.v4.app.DialogFragment;

public class ChangePasswordDialog extends DialogFragment {
}
