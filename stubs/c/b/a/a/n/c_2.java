// Stand-in for the PDF viewer's document source from a Uri (see README), read with PDFBox
// through the ContentResolver.
package c.b.a.a.n;

import android.content.Context;
import android.net.Uri;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class c_2 implements DocumentSource {
    public final Uri uri;

    public c_2(Uri uri) {
        this.uri = uri;
    }

    @Override
    public PDDocument load(Context context) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Reads the whole stream into memory before parsing, whereas the library opens a file
            // descriptor on the uri.
            return Loader.loadPDF(new RandomAccessReadBuffer(in));
        }
    }
}
