// Stand-in for the ad service's ad sizes: the ad service is not rebuilt here.
package z3;

/** An ad size in dp. */
public class h_2
{
    /** The banner, 320x50 dp. */
    public static final h_2 i = new h_2(320, 50);

    final int width;
    final int height;

    h_2(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
