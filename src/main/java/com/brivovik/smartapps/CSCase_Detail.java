package com.brivovik.smartapps;

import android.support.v4.app.Fragment;

public class CSCase_Detail extends Fragment {
}
