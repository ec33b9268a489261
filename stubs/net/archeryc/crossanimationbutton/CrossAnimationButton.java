// Stand-in for the crossanimationbutton library (net.archeryc), which no registry serves: the button as its layout
// places it.
package net.archeryc.crossanimationbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CrossAnimationButton extends AppCompatImageView {

    public CrossAnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
