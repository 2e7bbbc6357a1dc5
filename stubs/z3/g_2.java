// Stand-in for the ad service's ad request: the ad service is not rebuilt here.
package z3;

/** An ad request; it carries nothing in this stand-in. */
public class g_2
{
    /** Builds a request. */
    public static class a_2
    {
        public g_2 g()
        {
            return new g_2();
        }
    }
}
