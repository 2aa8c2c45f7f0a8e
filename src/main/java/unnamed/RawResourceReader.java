package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class RawResourceReader {
    /**
     * On any failure, such as an unknown resource id, the exception's toString is returned in
     * place of the content.
     */
    public static String readRawResource(Context context, int resourceId) {
        try {
            return readStream(context.getResources().openRawResource(resourceId)).toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Line endings are normalized to \n, and a final newline is added to non-empty input, so
     * "a\r\nb" yields "a\nb\n". Bytes are decoded with the platform default charset.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                body.append(line);
                body.append('\n');
            }
        } finally {
            // Closing the reader also closes the resource stream, even when reading throws.
            bufferedReader.close();
        }
        return body.toString();
    }
}
