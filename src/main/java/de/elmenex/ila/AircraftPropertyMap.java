package de.elmenex.ila;

import de.elmenex.messeapp.core.PropertyMap;

// maps the aircraft property keys to the generic property columns
class AircraftPropertyMap extends PropertyMap {
    /**
     * Keys not added here resolve to no column; land maps to Property4 but no query in
     * MainMenuScreen selects it.
     */
    AircraftPropertyMap(){
        addProperty("name", "Property1");
        addProperty("aussteller", "Property2");
        addProperty("status", "Property3");
        addProperty("land", "Property4");
        addProperty("laenge", "Property5");
        addProperty("spannweite", "Property6");
        addProperty("gewicht", "Property7");
    }
}
