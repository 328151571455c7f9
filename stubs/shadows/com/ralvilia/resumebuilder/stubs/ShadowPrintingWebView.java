/*
 * Stand-in for the WebView renderer's printing (WebView.createPrintDocumentAdapter). Robolectric's
 * WebView renders nothing and its createPrintDocumentAdapter returns null, so this shadow, which
 * extends Robolectric's own ShadowWebView (loaded pages are still recorded there), gives back a
 * print adapter of its own: it lays out one document and writes a real PDF, with PDFBox, holding
 * the text of the page last loaded. The HTML is reduced to plain text (no head, styles or
 * elements hidden by an inline display: none; the few named entities the app writes decoded) and
 * set in Helvetica on pages of the requested media size, lines wrapped at spaces. Registered for every test run through
 * shadows=com.ralvilia.resumebuilder.stubs.ShadowPrintingWebView in robolectric.properties.
 */
package com.ralvilia.resumebuilder.stubs;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike a real WebView, whose print adapter renders the page on screen, this shadow prints only
 * the data of the most recent loadDataWithBaseURL call, so a page opened with loadUrl or loadData
 * is not what ends up in the PDF.
 */
@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {

    private static final float FONT_SIZE = 11f;
    private static final float LEADING = 14f;
    private static final float MARGIN = 40f;

    private static final Pattern TAG = Pattern.compile(
            "<(/?)([a-zA-Z][a-zA-Z0-9]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>|<[!?][^>]*>");
    private static final Pattern HIDDEN = Pattern.compile(
            "(?i)style\\s*=\\s*([\"'])[^\"']*display\\s*:\\s*none");
    private static final Pattern ENTITY = Pattern.compile("&([a-zA-Z]+);");
    // The block and empty elements of the templates and of the HTML the app writes into them.
    private static final Set<String> BLOCK = new HashSet<>(Arrays.asList(
            "div", "h1", "h2", "h3", "h4", "h6", "li", "p", "table", "tr", "ul"));
    private static final Set<String> VOID = new HashSet<>(Arrays.asList("img", "meta"));
    private static final Map<String, String> ENTITIES = new HashMap<>();

    static {
        String[] pairs = {"nbsp", " ", "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "mdash", "\u2014"};
        for (int i = 0; i < pairs.length; i += 2) {
            ENTITIES.put(pairs[i], pairs[i + 1]);
        }
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return new TextPdfAdapter(documentName);
    }

    /** Lays the last loaded page's text out on pages and writes them as a PDF. */
    private class TextPdfAdapter extends PrintDocumentAdapter {

        private final String documentName;
        private final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        private PDRectangle pageSize;
        private List<List<String>> pages;

        TextPdfAdapter(String documentName) {
            this.documentName = documentName;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle extras) {
            PrintAttributes.MediaSize mediaSize = newAttributes.getMediaSize();
            pageSize = new PDRectangle(mediaSize.getWidthMils() * 72f / 1000f,
                    mediaSize.getHeightMils() * 72f / 1000f);
            try {
                pages = paginate(htmlToText(getLastLoadDataWithBaseURL().data));
            } catch (IOException e) {
                callback.onLayoutFailed(e.toString());
                return;
            }
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pages.size())
                    .build(), true);
        }

        /**
         * pageRanges and cancellationSignal are ignored here: every laid-out page is written and
         * onWriteFinished always reports ALL_PAGES, whereas the platform WebView adapter writes
         * only the requested ranges.
         */
        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            try {
                ByteArrayOutputStream pdf = new ByteArrayOutputStream();
                try (PDDocument document = new PDDocument()) {
                    document.getDocumentInformation().setTitle(documentName);
                    for (List<String> lines : pages) {
                        PDPage page = new PDPage(pageSize);
                        document.addPage(page);
                        try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                            content.beginText();
                            content.setFont(font, FONT_SIZE);
                            content.newLineAtOffset(MARGIN, pageSize.getHeight() - MARGIN - FONT_SIZE);
                            for (String line : lines) {
                                content.showText(line);
                                content.newLineAtOffset(0, -LEADING);
                            }
                            content.endText();
                        }
                    }
                    document.save(pdf);
                }
                // The descriptor belongs to the caller, who closes it.
                FileOutputStream out = new FileOutputStream(destination.getFileDescriptor());
                out.write(pdf.toByteArray());
                out.flush();
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }

        /** Wraps the text at spaces to the page width and splits the lines into pages. */
        private List<List<String>> paginate(String text) throws IOException {
            float width = pageSize.getWidth() - 2 * MARGIN;
            List<String> lines = new ArrayList<>();
            for (String paragraph : text.split("\n")) {
                String line = "";
                for (String word : paragraph.split(" ")) {
                    String candidate = line.isEmpty() ? word : line + " " + word;
                    if (textWidth(candidate) <= width) {
                        line = candidate;
                        continue;
                    }
                    if (!line.isEmpty()) {
                        lines.add(line);
                    }
                    line = word;
                }
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            int perPage = Math.max(1, (int) ((pageSize.getHeight() - 2 * MARGIN) / LEADING));
            List<List<String>> result = new ArrayList<>();
            for (int i = 0; i < lines.size(); i += perPage) {
                result.add(lines.subList(i, Math.min(lines.size(), i + perPage)));
            }
            return result;
        }

        private float textWidth(String s) throws IOException {
            return font.getStringWidth(s) / 1000f * FONT_SIZE;
        }

        /** Turns HTML into lines of plain text that Helvetica can show ('?' for anything else). */
        private String htmlToText(String html) {
            html = html.replaceAll("(?is)<(style|head|title)\\b.*?</\\1\\s*>", " ");
            StringBuilder out = new StringBuilder();
            String skipTag = null;
            int skipDepth = 0;
            int pos = 0;
            Matcher m = TAG.matcher(html);
            while (m.find()) {
                if (skipTag == null) {
                    appendText(out, html.substring(pos, m.start()));
                }
                pos = m.end();
                if (m.group(2) == null) {
                    continue;
                }
                String name = m.group(2).toLowerCase(Locale.ROOT);
                boolean end = !m.group(1).isEmpty();
                boolean empty = VOID.contains(name) || m.group(3).trim().endsWith("/");
                if (skipTag != null) {
                    if (name.equals(skipTag) && !empty) {
                        skipDepth += end ? -1 : 1;
                        if (skipDepth == 0) {
                            skipTag = null;
                        }
                    }
                } else if (!end && !empty && HIDDEN.matcher(m.group(3)).find()) {
                    skipTag = name;
                    skipDepth = 1;
                } else if (BLOCK.contains(name)) {
                    out.append('\n');
                } else if (name.equals("td") || name.equals("th")) {
                    out.append(' ');
                }
            }
            if (skipTag == null) {
                appendText(out, html.substring(pos));
            }
            StringBuilder text = new StringBuilder();
            for (String line : out.toString().split("\n")) {
                line = line.replaceAll(" {2,}", " ").trim();
                if (!line.isEmpty()) {
                    text.append(encodable(line)).append('\n');
                }
            }
            return text.toString();
        }

        private void appendText(StringBuilder out, String raw) {
            String text = raw.replaceAll("\\s+", " ");
            Matcher m = ENTITY.matcher(text);
            StringBuffer decoded = new StringBuffer();
            while (m.find()) {
                String entity = m.group(1);
                String value = ENTITIES.containsKey(entity) ? ENTITIES.get(entity) : m.group();
                m.appendReplacement(decoded, Matcher.quoteReplacement(value));
            }
            m.appendTail(decoded);
            out.append(decoded.toString().replace('\u00a0', ' '));
        }

        private String encodable(String line) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < line.length(); ) {
                int codePoint = line.codePointAt(i);
                String ch = new String(Character.toChars(codePoint));
                i += ch.length();
                try {
                    font.encode(ch);
                    result.append(ch);
                } catch (IllegalArgumentException | IOException e) {
                    result.append('?');
                }
            }
            return result.toString();
        }
    }
}
