// Stand-in for es.voghdev.pdfviewpager's PdfErrorHandler (library not served here): told when the
// PDF cannot be opened or a page cannot be drawn.
package es.voghdev.pdfviewpager.library.adapter;

public interface PdfErrorHandler {
    void onPdfError(Throwable t);
}
