// Stand-in for the ad service's banner listener: the ad service is not rebuilt here.
package z3;

/** Told by i_2 when its banner has loaded. */
public abstract class d_2
{
    /** The banner has loaded. */
    public void g()
    {
    }
}
