/*
 * Builds a log message by replacing positional placeholders "{0}", "{1}", ... with the arguments,
 * then passes it to UnityUtils.call under a per-severity name; the three methods differ only in
 * that name.
 */
package com.zero.tools;

import com.sy7.UnityUtils;

public class ZLogger
{
	
	public static void Info( String format, String ... arguments )
	{
		for ( int i = 0; i < arguments.length; i++ )
		{
			// A null argument is substituted as an empty string.
			String value = "";
			if ( null != arguments[ i ] )
			{
				value = arguments[ i ];
			}
			// Every occurrence is replaced, in index order, so inserted text is rescanned:
			// "{0}-{1}" with arguments "{1}", "x" becomes "{1}-{1}", then "x-x".
			format = format.replace( "{" + i + "}", value );
		}
		UnityUtils.call( "NCallInfo", format );
	}
	
	public static void Warning( String format, String ... arguments )
	{
		for ( int i = 0; i < arguments.length; i++ )
		{
			String value = "";
			if ( null != arguments[ i ] )
			{
				value = arguments[ i ];
			}
			format = format.replace( "{" + i + "}", value );
		}
		UnityUtils.call( "NCallWarning", format );
	}
	
	public static void Error( String format, String ... arguments )
	{
		for ( int i = 0; i < arguments.length; i++ )
		{
			String value = "";
			if ( null != arguments[ i ] )
			{
				value = arguments[ i ];
			}
			format = format.replace( "{" + i + "}", value );
		}
		UnityUtils.call( "NCallError", format );
	}
}
