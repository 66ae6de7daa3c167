// Stand-in for the PDF viewer's listener (see README): the page shown changed.
package c.b.a.a.k;

public interface f {
    void l(int page, int pageCount);
}
