package velnerel.game.billing;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The game's purchase server, asked over HTTP off the UI thread; the answer comes back on the main
 * thread. Codes: 0 is success; 1 the server can't be reached; 2 it gave no answer it could take;
 * 3 and 4 are the server's own (InAppResult1..4 explain each).
 */
public class NetworkResponse
{
	/** Which game the server verifies a purchase for. */
	public enum GameType { WRC }

	/** The server's address; this machine by default, where README's stand-in listens. */
	public static String strServerURL	= "http://localhost:8707/";

	/** Asks whether a purchase can go ahead now, then calls onReady. */
	public NetworkResponse()
	{
		request("ready", null);
	}

	/** Asks the server to verify one purchase, then calls onVerified. */
	public NetworkResponse(GameType game, int nPrice, String purchaseData, String signature)
	{
		request("verify", "game=" + encode(game.name()) + "&price=" + nPrice
				+ "&data=" + encode(purchaseData) + "&signature=" + encode(signature));
	}

	public void onReady(int nError)
	{
	}

	public void onVerified(int nError)
	{
	}

	private void request(final String path, final String form)
	{
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable(){
			@Override
			public void run()
			{
				final int nError = ask(path, form);
				main.post(new Runnable(){
					@Override
					public void run()
					{
						if(form == null)
							onReady(nError);
						else
							onVerified(nError);
					}
				});
			}
		}).start();
	}

	private static int ask(String path, String form)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(strServerURL + path).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if(form != null)
			{
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try(OutputStream out = conn.getOutputStream()) { out.write(form.getBytes("UTF-8")); }
			}
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return 2;
			try(BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8")))
			{
				return Integer.parseInt(String.valueOf(in.readLine()).trim());
			}
		}
		catch(NumberFormatException e)
		{
			return 2;
		}
		catch(IOException e)
		{
			return 1;
		}
	}

	private static String encode(String s)
	{
		try
		{
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		}
		catch(IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
