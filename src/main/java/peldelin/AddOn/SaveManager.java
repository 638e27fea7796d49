package peldelin.AddOn;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The game's saved data: float, int and String values by index, each type under its own key
 * ("f", "i" or "s" and the index), kept in a file of the app's private storage.
 */
public class SaveManager {
	private static final String FILE_NAME = "savedata";
	private Context context;
	private Properties data = new Properties();

	public SaveManager(Context context) {
		this.context = context;
		try {
			InputStream is = context.openFileInput(FILE_NAME);
			data.load(is);
			is.close();
		} catch (IOException e) {
			Log.i("trace", "no saved data yet");
		}
	}

	public float getData(int uIndex, float fGetValue) {
		String value = data.getProperty("f" + uIndex);
		return value == null ? fGetValue : Float.parseFloat(value);
	}

	public void updateData(int uIndex, float fValue) {
		data.setProperty("f" + uIndex, String.valueOf(fValue));
	}

	public int getData(int uIndex, int nGetValue) {
		String value = data.getProperty("i" + uIndex);
		return value == null ? nGetValue : Integer.parseInt(value);
	}

	public void updateData(int uIndex, int nValue) {
		data.setProperty("i" + uIndex, String.valueOf(nValue));
	}

	public String getData(int uIndex, String sGetValue) {
		return data.getProperty("s" + uIndex, sGetValue);
	}

	public void updateData(int uIndex, String sValue) {
		data.setProperty("s" + uIndex, sValue);
	}

	public void writeDataToFile() {
		try {
			OutputStream os = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			data.store(os, null);
			os.close();
		} catch (IOException e) {
			Log.e("trace", "write data error = " + e.getMessage());
		}
	}
}
