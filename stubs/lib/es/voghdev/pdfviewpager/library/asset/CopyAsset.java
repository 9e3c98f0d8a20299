// Stand-in for es.voghdev.pdfviewpager's CopyAsset (library not served here): copies an asset of
// the app to a file and reports the outcome to its Listener.
package es.voghdev.pdfviewpager.library.asset;

public interface CopyAsset {
    void copy(String assetName, String destinationPath);

    interface Listener {
        void success(String assetName, String destinationPath);

        void failure(Exception e);
    }
}
