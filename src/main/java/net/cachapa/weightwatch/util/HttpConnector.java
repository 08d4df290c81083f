package net.cachapa.weightwatch.util;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a URL on a background thread and reports to the listener with event id RESULT_SUCCESS or
 * RESULT_ERROR.
 */
public class HttpConnector implements Runnable {

	private String url;
	private HttpConnection connection;
	private ActionListener listener;
	private String result, errorMsg;

	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_ERROR = 2;

	public HttpConnector(String url) {
		this.url = url;
	}

	public void setActionListener(ActionListener l) {
		listener = l;
	}

	public String getResult() {
		return result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Returns at once. The listener must be set beforehand, and result and errorMsg are meaningful
	 * only once it fires on the worker thread.
	 */
	public void get() {
		// Start self as thread to allow user to do something else
		Thread t = new Thread(this);
		t.start();
	}

	public void run() {
		int code;
		InputStream reader = null;
		StringBuffer res = new StringBuffer();

		try {
			// Open HTTP connection
			connection = (HttpConnection) Connector.open(url,
					Connector.READ_WRITE);

			// Create new reader to receive result
			reader = connection.openInputStream();

			// Read result and append to stringbuffer
			int ch;
			// Each byte is appended as one char, with no charset decoding.
			while ((ch = reader.read()) != -1) {
				res.append((char) ch);
			}
			// Only 200 OK is a result; any other status is an error, whatever body came with it
			if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
				code = RESULT_SUCCESS;
			} else {
				code = RESULT_ERROR;
				errorMsg = connection.getResponseCode() + " " + connection.getResponseMessage();
			}

		} catch (SecurityException e) {
			// Not allowed
			code = RESULT_ERROR;
			errorMsg = "Security FAIL";
		} catch (ConnectionNotFoundException e) {
			// Not found
			code = RESULT_ERROR;
			errorMsg = "Couldn't establish connection";
		} catch (Exception e) {
			code = RESULT_ERROR;
			errorMsg = e.getMessage();
			e.printStackTrace();
		} finally {
			// Make sure connection is closed
			try {
				if (reader != null) {
					reader.close();
				}
				connection.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// Result is set even on error and then holds whatever was read before the failure.
		result = res.toString();

		// Trigger an action event
		ActionEvent ae = new ActionEvent(this, code);
		listener.actionPerformed(ae);
	}

}
