/*
 * Runs after a sound file arrives from the service. A file whose name contains WhatsApp.mp3 is
 * handed to handleWhatsAppSound. If the name contains the sound from the IncomingSoundtoPlay
 * setting, that sound is played.
 */
package com.ralnerel.swn.smartwearnotification;

class SoundFileReceivedRunnable implements Runnable
{
    final DataLayerListenerService service;

    SoundFileReceivedRunnable(DataLayerListenerService service)
    {
        this.service = service;
    }

    public void run()
    {
        AppUtils.log(service.tag, "File received! filename", service.fileName);
        if (service.fileName.contains("WhatsApp.mp3"))
        {
            AppUtils.handleWhatsAppSound();
        }
        String soundToPlay = AppUtils.getStringSetting("IncomingSoundtoPlay", "");
        AppUtils.log(service.tag, "soudtoplay", soundToPlay);
        // A substring test, so a stored sound name matches any file name that contains it.
        if (service.fileName.contains(soundToPlay))
        {
            MyApp.playAssetSound(soundToPlay, Boolean.valueOf(true));
        }
    }
}
