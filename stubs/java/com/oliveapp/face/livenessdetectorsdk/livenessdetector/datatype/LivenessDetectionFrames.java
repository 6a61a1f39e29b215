// Plain stand-in for the OliveApp liveness SDK's result package: only the verification bytes.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {
    public byte[] verificationData;
}
