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
     * all of its pages into the file name in path, creating path when it is missing.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File path, final String fileName) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output = getOutputFile(path, fileName);
                if (output == null) {
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                close(output);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                Log.e(TAG, "Write failed: " + error);
                                close(output);
                            }

                            @Override
                            public void onWriteCancelled() {
                                close(output);
                            }
                        });
            }
        }, null);
    }

    private ParcelFileDescriptor getOutputFile(File path, String fileName) {
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, fileName);
        try {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            Log.e(TAG, "Failed to open " + file, e);
        }
        return null;
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            Log.e(TAG, "Failed to close the PDF file", e);
        }
    }
}
