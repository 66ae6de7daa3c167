// Stand-in for the PDF viewer's document source from a File (see README), read with PDFBox.
package c.b.a.a.n;

import android.content.Context;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

public class b_2 implements DocumentSource {
    public final File file;

    public b_2(File file) {
        this.file = file;
    }

    @Override
    public PDDocument load(Context context) throws IOException {
        return Loader.loadPDF(file);
    }
}
