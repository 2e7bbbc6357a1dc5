// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It shows a plain
// grey banner-sized placeholder and reports it loaded; it fetches nothing.
package z3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class i_2 extends View
{
    private h_2 adSize = h_2.i;
    private d_2 adListener;

    public i_2(Context context)
    {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdSize(h_2 adSize)
    {
        this.adSize = adSize;
    }

    /** The stand-in fetches from no ad unit, so the id is not kept. */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(d_2 adListener)
    {
        this.adListener = adListener;
    }

    /** Loads the placeholder banner, then tells the listener once, on the UI thread. */
    public void b(g_2 request)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.g();
                }
            }
        });
    }

    /** Destroys the banner: the listener hears nothing more. */
    public void a()
    {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
