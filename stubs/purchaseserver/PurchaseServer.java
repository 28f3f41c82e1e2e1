/*
 * Stand-in for the game's purchase server, which can't be had here: a plain HTTP server on
 * loopback that NetworkResponse asks. GET /ready answers 0 (purchases may go ahead); POST /verify
 * (form fields game, price, data, signature) answers 0 when data is Google's purchase JSON naming
 * a product and a signature comes with it, 3 when data names no product, 4 when the signature is
 * missing. Run: java -cp target/classes purchaseserver.PurchaseServer [port], 8707 by default.
 */
package purchaseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PurchaseServer
{
	private static final Pattern PRODUCT	= Pattern.compile( "\"productId\"\\s*:\\s*\"[^\"]+\"" );

	public static HttpServer start( int port ) throws IOException
	{
		HttpServer server	= HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress( ), port ), 0 );
		server.createContext( "/ready", ex -> answer( ex, 0 ) );
		server.createContext( "/verify", ex -> answer( ex, verify( form( new String( ex.getRequestBody( ).readAllBytes( ), StandardCharsets.UTF_8 ) ) ) ) );
		server.start( );
		return server;
	}

	static int verify( Map<String, String> form )
	{
		if ( !PRODUCT.matcher( form.getOrDefault( "data", "" ) ).find( ) ) return 3;
		if ( form.getOrDefault( "signature", "" ).isEmpty( ) ) return 4;
		return 0;
	}

	private static Map<String, String> form( String body )
	{
		Map<String, String> form	= new HashMap<String, String>( );
		for ( String pair : body.split( "&" ) )
		{
			int eq	= pair.indexOf( '=' );
			if ( eq > 0 ) form.put( pair.substring( 0, eq ), URLDecoder.decode( pair.substring( eq + 1 ), StandardCharsets.UTF_8 ) );
		}
		return form;
	}

	private static void answer( HttpExchange ex, int code ) throws IOException
	{
		byte[] body	= String.valueOf( code ).getBytes( StandardCharsets.UTF_8 );
		ex.sendResponseHeaders( 200, body.length );
		try ( OutputStream out = ex.getResponseBody( ) ) { out.write( body ); }
	}

	public static void main( String[] args ) throws IOException
	{
		int port	= args.length > 0 ? Integer.parseInt( args[0] ) : 8707;
		start( port );
		System.out.println( "purchase server stand-in on http://localhost:" + port + "/" );
	}
}
