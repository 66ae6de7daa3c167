// Stand-in for the PDF viewer's document source (see README): what b_2 and c_2 have in common.
package c.b.a.a.n;

import android.content.Context;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;

public interface DocumentSource {
    PDDocument load(Context context) throws IOException;
}
