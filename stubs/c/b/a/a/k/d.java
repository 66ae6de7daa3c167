// Stand-in for the PDF viewer's listener (see README): the document has loaded.
package c.b.a.a.k;

public interface d {
    void e(int nbPages);
}
