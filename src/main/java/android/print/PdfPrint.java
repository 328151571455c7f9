/*
 * Prints a PrintDocumentAdapter straight into a PDF file, without the system print dialog. It
 * lives in package android.print because the constructors of
 * PrintDocumentAdapter.LayoutResultCallback and WriteResultCallback are hidden from apps.
 * GeneratePdfFragment builds it from its PrintAttributes and hands it a WebView's print adapter.
 */
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class PdfPrint {

    private static final String TAG = PdfPrint.class.getSimpleName();

    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    /**
     * Lays the adapter's document out with the attributes given to the constructor, then writes
     * all of its pages into the file name in the folder path, which the caller has created.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File path, final String fileName) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output;
                try {
                    output = ParcelFileDescriptor.open(new File(path, fileName), ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    Log.e(TAG, "Failed to open " + fileName, e);
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                try {
                                    output.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "Failed to close " + fileName, e);
                                }
                            }
                        });
            }
        }, null);
    }
}
