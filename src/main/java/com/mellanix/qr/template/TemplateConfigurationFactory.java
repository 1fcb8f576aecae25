/*
 * Loads a template archive, a zip whose entries are sorted into right, bottom and footer image
 * pools by name prefix, and turns it into a TemplateBuilderConfiguration that shares this
 * factory's image factory. The archive comes either from a classpath resource named after the
 * template or from a file. Both public methods delegate to the private stream reader and close
 * their stream afterwards.
 */
package com.mellanix.qr.template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateConfigurationFactory<T> {
    private static final Logger logger = LoggerFactory.getLogger(TemplateConfigurationFactory.class);

    private final TemplateImageFactory<T> templateImageFactory;

    public TemplateConfigurationFactory(TemplateImageFactory<T> templateImageFactory) {
        this.templateImageFactory = templateImageFactory;
    }

    private TemplateBuilderConfiguration<T> createTemplateBuilderConfiguration(InputStream in) throws IOException {
        Collection<TemplateImage<T>> rightImages = new ArrayList<>();
        Collection<TemplateImage<T>> bottomImages = new ArrayList<>();
        Collection<TemplateImage<T>> footerImages = new ArrayList<>();

        ZipInputStream zin = new ZipInputStream(in);
        // ZipInputStream reads only the current entry's bytes until the next getNextEntry call, so
        // each image is decoded straight from zin. Names are matched by prefix, so
        // "right_wide.png" joins the right pool; any other name is logged and skipped.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            if (name.startsWith("right")) {
                TemplateImage<T> image = templateImageFactory.fromInputStream(zin);
                rightImages.add(image);
            } else if (name.startsWith("bottom")) {
                TemplateImage<T> image = templateImageFactory.fromInputStream(zin);
                bottomImages.add(image);
            } else if (name.startsWith("footer")) {
                TemplateImage<T> image = templateImageFactory.fromInputStream(zin);
                footerImages.add(image);
            } else {
                logger.warn("Unknown template image {}", e.getName());
            }
        }

        return new TemplateBuilderConfiguration<>(
                rightImages,
                bottomImages,
                footerImages,
                templateImageFactory
        );
    }

    public TemplateBuilderConfiguration<T> createFromTemplateName(String templateName) throws IOException {
        String resourceName = templateName + ".template.zip";
        // Unless templateName starts with a slash, Class.getResourceAsStream resolves this name
        // against this class's package.
        try (InputStream in = getClass().getResourceAsStream(resourceName)) {
            return createTemplateBuilderConfiguration(in);
        }
    }

    public TemplateBuilderConfiguration<T> createTemplateBuilderConfiguration(File templateFile) throws IOException {
        FileInputStream in = null;
        try {
            in = FileUtils.openInputStream(templateFile);
            return createTemplateBuilderConfiguration(in);
        } finally {
            IOUtils.closeQuietly(in);
        }

    }

}
