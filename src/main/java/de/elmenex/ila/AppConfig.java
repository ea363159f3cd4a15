/*
 * Sets this app's configuration on top of the core configuration class. The constructor fills
 * inherited fields: the aircraft property map, which list queries use for column names, and
 * switches for the social bar, favorites, splash, search and debug mode. The three overrides
 * return three maps: extra info strings, the parent's info pages plus this app's own, and
 * localized names for place codes.
 */
package de.elmenex.ila;

import de.elmenex.messeapp.core.PageInfo;
import de.elmenex.messeapp.core.PageType;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.KeyValueEntry;

import java.util.HashMap;
import java.util.Map;

public class AppConfig extends de.elmenex.messeapp.core.AppConfig{
    public AppConfig(){
        // Code elsewhere reads this map through getColumnName, so "name" resolves to Property1 and
        // the aircraft queries select that column.
        exhibitorProperties = new AircraftPropertyMap();
        showSocialBar = true;
        showTwitter = false;
        googleAnalyticsId = "UA-33611551-1";
        // The taxi login of the info pages signs its link with the project name and the push secret;
        // the app has no push account, so the secret stays empty.
        projectName = "ila";
        urbanAirshipSecret = "";
        enableFavorites = false;
        showSplash = false;
        showSearch = false;
        debugMode = true;
    }

    @Override
    protected Map createExtraPageInfos(){
        // The values here are plain strings read from resources, not PageInfo objects as in
        // createPageInfos.
        Map map = new HashMap();
        map.put("page_mtu", AppUtils.getStringRes(R.string.infoMtu));
        return map;
    }

    @Override
    protected Map createPageInfos(){
        // Starts from the parent's page table, so a put with a key the parent already uses
        // replaces that entry.
        Map map = super.createPageInfos();
        map.put("image_mivErschliessung", new PageInfo(this, "Anbindungen", PageType.Image, R.string.infoImgAnbindung));
        map.put("image_anreiseVIP", new PageInfo(this, "Anreise VIP", PageType.Image, R.string.infoImgAnreiseVIP));
        map.put("image_anreiseAussteller", new PageInfo(this, "Anreise Aussteller", PageType.Image, R.string.infoImgAnreiseAussteller));
        // The title writes the umlaut as a Unicode escape, so the source text stays ASCII.
        map.put("pdf_infoPlan",new PageInfo(this, "Gel\u00e4ndeplan", PageType.Pdf, R.string.infoPdfGelaendeplan));
        map.put("page_urheberrecht", new PageInfo(this, "Urheberrecht", PageType.Infopage, R.string.infoImpressumUrheber));
        return map;
    }


    @Override
    public Map createLocalizedStrings(){
        // Keys are place codes, and each KeyValueEntry holds the English wording first and the
        // German one second, as the hall entries show; for example, ILA3 gives Hall 3 or Halle 3.
        Map map = new HashMap();
        map.put("CHALETEAST", new KeyValueEntry("Chalet East", "Chalet East"));
        map.put("CHALETWEST", new KeyValueEntry("Chalet West", "Chalet West"));
        map.put("ILA1", new KeyValueEntry("Hall 1", "Halle 1"));
        map.put("ILA2", new KeyValueEntry("Hall 2", "Halle 2"));
        map.put("ILA3", new KeyValueEntry("Hall 3", "Halle 3"));
        map.put("ILA4", new KeyValueEntry("Hall 4", "Halle 4"));
        map.put("ILA5", new KeyValueEntry("Hall 5", "Halle 5"));
        map.put("ILA6", new KeyValueEntry("Hall 6", "Halle 6"));
        // Display areas keep the same wording in both languages.
        map.put("ILADIS.A1", new KeyValueEntry("Display A1", "Display A1"));
        map.put("ILADIS.A2", new KeyValueEntry("Display A2", "Display A2"));
        map.put("ILADIS.B1", new KeyValueEntry("Display B1", "Display B1"));
        map.put("ILADIS.C1", new KeyValueEntry("Display C1", "Display C1"));
        map.put("ILADIS.C2", new KeyValueEntry("Display C2", "Display C2"));
        map.put("ILADIS.D1", new KeyValueEntry("Display D1", "Display D1"));
        map.put("ILADIS.G1", new KeyValueEntry("Display G1", "Display G1"));
        map.put("ILADIS.G3", new KeyValueEntry("Display G3", "Display G3"));
        map.put("ILADIS.H4", new KeyValueEntry("Display H4", "Display H4"));
        map.put("ILADIS.S1", new KeyValueEntry("Display S1", "Display S1"));
        map.put("ILADIS.S2", new KeyValueEntry("Display S2", "Display S2"));
        map.put("ILADIS.S3", new KeyValueEntry("Display S3", "Display S3"));
        map.put("ILADIS.S4", new KeyValueEntry("Display S4", "Display S4"));
        return map;
    }
}
