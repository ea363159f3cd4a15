package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.Links;

import java.io.File;
import java.io.IOException;

/**
 * ermöglicht das Anzeigen einer lokal gespeicherten PDF Datei
 *
 */
public class PdfPageItem extends PageItem
{
    private String itemId;
    private String pdfName;
    private String pdfSourcePath;

    @Override
    public String getItemId()
    {
        return itemId;
    }

    @Override
    public String getTitle()
    {
        return pdfName;
    }

    /**
     * @param itemId Interner Schlüssel des PageItem
     * @param pdfSourcePath  Pfad auf dem Speicher, von dem aus die Datei ins Cache-Directory kopiert wird
     * @param pdfName Titel und Name der Datei im Cache-Directory, ohne Endung .pdf
     */
    public PdfPageItem(String itemId, String pdfName, String pdfSourcePath) {
        super(new Bundle());
        this.itemId = itemId;
        this.pdfName = pdfName;
        this.pdfSourcePath = pdfSourcePath;
    }

    public PdfPageItem(Bundle savedInstanceState)
    {
        super(savedInstanceState);
    }

    @Override
    protected Fragment createFragment()
    {
        // There is no fragment and show() is overridden, so this item never enters PageBackStack.
        return null;
    }

    @Override
    public void show()
    {
        try
        {
            // The file is copied into the external cache dir on every show; for example, pdfName
            // "Plan" becomes Plan.pdf. No analytics call is made here.
            File pdfTarget = new File(AppUtils.getContext().getExternalCacheDir(), pdfName + ".pdf");

            AppUtils.copyFileChannel(new File(pdfSourcePath), pdfTarget);
            Links.getInstance().openPdf(ActivityHolder.getInstance(), pdfTarget.getAbsolutePath());
        }
        catch (IOException e)
        {
            Log.e("PdfPageItem", "Konnte PDF "+itemId+" nicht bereitstellen");
            e.printStackTrace();
        }
    }
}
