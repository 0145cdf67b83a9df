package com.ai.appframe2.util;

import static org.junit.Assert.*;

import com.ai.appframe2.util.resource.ClasspathResourceLoading;
import com.ai.appframe2.util.resource.Resource;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** Template and class lookup over directories and jars: names are the paths below the root, '/' or '.' separated. */
public class ResourceScanTest
{
    @Test
    public void localWorkflowNamesArePathsBelowTheDirectory() throws Exception
    {
        File dir = Files.createTempDirectory("wvm").toFile();
        new File(dir, "a/b").mkdirs();
        new File(dir, "a/b/Flow.wvm").createNewFile();
        new File(dir, "Top.wvm").createNewFile();
        new File(dir, "a/notes.txt").createNewFile();
        String[] names = WorkflowTemplateFactory.getInstance().getLocalWorkflowNames(dir.getPath());
        assertEquals("[Top, a.b.Flow]", Arrays.asList(names).toString());
        names = WorkflowTemplateFactory.getInstance().getLocalWorkflowNames(dir.getPath() + "/");
        assertEquals("[Top, a.b.Flow]", Arrays.asList(names).toString());
    }

    @Test
    public void jarEntriesAreFoundBySuffix() throws Exception
    {
        File jar = File.createTempFile("res", ".jar");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        String[] entries = { "x/", "x/y/Flow.wvm", "x/y/Task.class", "x/readme.txt" };
        for (int i = 0; i < entries.length; i++)
        {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.closeEntry();
        }
        zip.close();
        ClasspathResourceLoading.clear();
        ClasspathResourceLoading.addPath(jar.getPath());
        ClasspathResourceLoading.addPath(jar.getPath() + ".missing");
        Resource[] wvm = ClasspathResourceLoading.loadAllClassPathResources(".wvm");
        assertEquals(1, wvm.length);
        assertEquals("x/y/Flow.wvm", wvm[0].getAlias());
        Resource[] classes = ClasspathResourceLoading.loadAllClassPathResources(".class");
        assertEquals(1, classes.length);
        assertEquals("x.y.Task", classes[0].getObjectName());
    }
}
