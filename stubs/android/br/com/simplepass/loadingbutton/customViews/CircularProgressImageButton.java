// Stand-in for loading-button's CircularProgressImageButton (not served here): an image button that shows a
// progress state while a request runs and goes back to its image when reverted.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CircularProgressImageButton extends AppCompatImageButton {

    private Drawable image;

    public CircularProgressImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startAnimation() {
        image = getDrawable();
        setEnabled(false);
        setImageDrawable(new androidx.swiperefreshlayout.widget.CircularProgressDrawable(getContext()));
    }

    public void revertAnimation() {
        if (image != null) {
            setImageDrawable(image);
        }
        setEnabled(true);
    }
}
