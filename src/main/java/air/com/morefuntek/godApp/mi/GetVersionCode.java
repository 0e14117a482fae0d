/*
 * Prints the version string 3.0.0 to standard output when run directly.
 */
package air.com.morefuntek.godApp.mi;

public class GetVersionCode
{

	public static void main(String[] args)
	{
		System.out.println("3.0.0");
	}

}
