// Small replacement of Spanny (com.binaryfork.spanny): only the members this app calls; the app
// uses just the inherited append and setSpan.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;

public class Spanny extends SpannableStringBuilder {
}
