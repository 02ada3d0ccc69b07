// Stands in for the image picker library's ImageItem (com.pizidea.imagepicker), which no registry
// here serves. A small replacement written for this project.
package com.pizidea.imagepicker.bean;

public class ImageItem {
    /** A file path the picked image can be read from. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
