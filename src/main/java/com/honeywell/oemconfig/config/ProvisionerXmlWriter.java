/*
 * Builds a provisioner task document as an XML string from the static state in
 * SingleProvisionState and ProvisionFileLists. generateXml is the entry point: it checks whether
 * any state was set, then serializes into memory through writeDocument. writeDocument writes a
 * ClearAllTasks command, then a Tasks section with the single-source tasks, the per-index
 * multi-source tasks from writeMultiTasks, and an optional Reboot task. Sources already recorded
 * in OemConfigHandler.settingsStore are skipped, so that store must be set up before generateXml
 * is called.
 */
package com.honeywell.oemconfig.config;

import android.os.Bundle;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

import com.honeywell.oemconfig.OemConfigHandler;
import com.honeywell.oemconfig.settings.BaseConfigHandler;
import timber.log.Timber;

public class ProvisionerXmlWriter extends BaseConfigHandler
{
    public ProvisionerXmlWriter(Bundle userParams)
    {

        new ArrayList<>();

    }

    /**
     * Catches only the serializer's IllegalArgumentException, IllegalStateException and
     * IOException. On those the document is left unfinished. Other runtime exceptions, such as an
     * IndexOutOfBoundsException from writeMultiTasks, pass up to generateXml.
     */
    private void writeDocument(XmlSerializer document)
    {
        try
        {
            // Start Document type
            document.startDocument("utf-8", true);
            // The indent feature is set after startDocument and affects the formatting of the tags
            // written after it.
            document.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

            // ConfigDoc tag
            document.startTag("", "ConfigDoc");
            document.attribute("", "flags", "128");
            document.attribute("", "name", "Provisioner");
            document.attribute("", "version", "1.0");

            // CommandTask Section

            document.startTag("", "Section");
            document.attribute("", "name", "CommandTask");

            document.startTag("", "Key");
            document.attribute("", "name", "Action");
            document.text("ClearAllTasks");
            document.endTag("", "Key");

            document.endTag("", "Section");

            // Tasks Section

            document.startTag("", "Section");
            document.attribute("", "flags", "336");
            document.attribute("", "name", "Tasks");


            // Read once so the skip test and both task blocks see the same values. When the stored
            // single-source preference equals source and forced is true, no single-source task is
            // written and only a debug line is logged.
            String source = SingleProvisionState.getSourcePath();
            String destination = SingleProvisionState.getDestinationPath();

            // Single Key Tasks
            if(!isSingleSourceDownloaded(source,SingleProvisionState.isForced())) {
                // An InstallFile task needs both paths. With source "a.apk" and destination "", no
                // install task is written, but the Run task below can still be written.
                if (!source.isEmpty() && !destination.isEmpty()) {
                    document.startTag("", "Section");
                    document.attribute("", "flags", "464");
                    document.attribute("", "name", "Task");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Action");
                    document.text("InstallFile");
                    document.endTag("", "Key");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Source");
                    document.text(source);
                    document.endTag("", "Key");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Destination");
                    document.text(destination);
                    document.endTag("", "Key");

                    document.endTag("", "Section");
                }

                // The Run task is independent of the install task and is written whenever the
                // command is non-empty.
                String command = SingleProvisionState.getLaunchCommand();
                if (!command.isEmpty()) {
                    document.startTag("", "Section");
                    document.attribute("", "flags", "464");
                    document.attribute("", "name", "Task");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Action");
                    document.text("Run");
                    document.endTag("", "Key");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Launch");
                    document.text(command);
                    document.endTag("", "Key");

                    document.endTag("", "Section");
                }
            }else{
                Timber.tag("HOEMConfig").d("Single Provision File is already Downloaded %s",source);
            }

            // Multiple Key Tasks
            writeMultiTasks(document);

            // Written inside the Tasks section after all install and run tasks. Unlike a Task
            // section, this one carries no flags attribute.
            if(SingleProvisionState.isRebootRequired()) {
                //Task Section - Reboot
                document.startTag("", "Section");
                document.attribute("", "name", "Task");

                document.startTag("", "Key");
                document.attribute("", "name", "Action");
                document.text("Reboot");
                document.endTag("", "Key");

                document.endTag("", "Section");
            }

            // Closes Tasks and then ConfigDoc in the reverse order they were opened. A mismatched
            // endTag makes the serializer throw.
            document.endTag("", "Section");

            // ConfigDoc tag
            document.endTag("", "ConfigDoc");
            document.endDocument();
            // Pushes buffered serializer output into the ByteArrayOutputStream before generateXml
            // reads its bytes.
            document.flush();
        }
        catch (IllegalArgumentException exception)
        {
            Timber.tag("ProvisionerConfigGenerator").e("Exception in writeFile %s", exception.getMessage());
        }
        catch (IllegalStateException exception)
        {
            Timber.tag("ProvisionerConfigGenerator").e("Exception in writeFile %s", exception.getMessage());
        }
        catch (IOException exception)
        {
            Timber.tag("ProvisionerConfigGenerator").e("Exception in writeFile %s", exception.getMessage());
        }
    }

    /**
     * True only when source is in the stored list and downloaded is true. Because &&
     * short-circuits, downloaded is unboxed only when the source is found, so a null flag throws
     * NullPointerException only in that case.
     */
    private boolean isMultiSourceDownloaded(String source, Boolean downloaded) {
        return (OemConfigHandler.settingsStore.getList(ProvisionFileLists.multipleKeySourceKey).contains(source) && downloaded);
    }

    /**
     * Compares by exact equality with the stored string, which reads "" when absent. With stored
     * "x", source "x" and forced true, the result is true and the tasks are skipped. With forced
     * false, the tasks are written.
     */
    private boolean isSingleSourceDownloaded(String source, boolean forced) {
        return ((OemConfigHandler.settingsStore.getString(SingleProvisionState.singleKeySourceKey).equals(source)) && forced);
    }

    /**
     * Walks sourcePaths by index and reads destinationPaths, launchCommands and downloadedFlags at
     * the same index. Each must hold at least as many entries as sourcePaths. With two sources but
     * one flag, get(1) throws, and generateXml returns "". A null path or command throws from
     * isEmpty.
     */
    private void writeMultiTasks(XmlSerializer document) throws IOException {
        // Multiple Key Tasks
        for (int i = 0; i< ProvisionFileLists.getSourcePaths().size(); i++){
            // The skip test runs per index, so already-handled sources are left out while the
            // other indexes are still written.
            if(!isMultiSourceDownloaded(ProvisionFileLists.getSourcePaths().get(i),ProvisionFileLists.getDownloadedFlags().get(i))) {
                String source1 = ProvisionFileLists.getSourcePaths().get(i);
                String destination1 = ProvisionFileLists.getDestinationPaths().get(i);

                // Same rule as the single-source block: both paths must be non-empty for an
                // InstallFile task.
                if (!source1.isEmpty() && !destination1.isEmpty()) {
                    document.startTag("", "Section");
                    document.attribute("", "flags", "464");
                    document.attribute("", "name", "Task");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Action");
                    document.text("InstallFile");
                    document.endTag("", "Key");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Source");
                    document.text(source1);
                    document.endTag("", "Key");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Destination");
                    document.text(destination1);
                    document.endTag("", "Key");

                    document.endTag("", "Section");
                }

                // The Run task for this index does not depend on the install task having been
                // written.
                String command1 = ProvisionFileLists.getLaunchCommands().get(i);
                if (!command1.isEmpty()) {
                    document.startTag("", "Section");
                    document.attribute("", "flags", "464");
                    document.attribute("", "name", "Task");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Action");
                    document.text("Run");
                    document.endTag("", "Key");

                    document.startTag("", "Key");
                    document.attribute("", "name", "Launch");
                    document.text(command1);
                    document.endTag("", "Key");

                    document.endTag("", "Section");
                }
            }else{
                // Logs the skipped source at debug level and writes nothing for this index.
                Timber.tag("HOEMConfig").d("Multi Provision File is already Downloaded %s", ProvisionFileLists.getSourcePaths().get(i));
            }
        }
    }

    /**
     * Returns the XML when ProvisionFileLists.hasEntries or SingleProvisionState.modified is set,
     * and "None" when neither is. It returns "" if an exception reaches the outer catch. Neither
     * flag is cleared here, so a following call writes the same tasks until clearAll and reset are
     * called.
     */
    public String generateXml() {
        String provisionerConfigXml = "";

        try {
            if (ProvisionFileLists.hasEntries || SingleProvisionState.modified) {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                final XmlSerializer document = Xml.newSerializer();
                // The stream encoding matches the utf-8 declared in startDocument.
                document.setOutput(stream, "UTF-8");

                writeDocument(document);
                stream.flush();
                // new String uses the platform default charset, which is UTF-8 on Android and
                // matches the serializer's encoding.
                provisionerConfigXml = new String(stream.toByteArray());

            }else{
                provisionerConfigXml ="None";
            }
        }catch (Exception exception){
            Timber.tag("ProvisionerConfigGenerator").e("Exception in writeProvisionerConfigXML %s", exception.getMessage());
        }

        return provisionerConfigXml;
    }
}
