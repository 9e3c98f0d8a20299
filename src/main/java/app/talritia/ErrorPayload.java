package app.talritia;

/**
 * The payload of ApiErrorStatus: the TalriTia settings carrying this device's unique id
 * (getDeviceId). NetworkConfig.init hands it to TalriTia.initialize.
 */
public interface ErrorPayload extends TalriTiaConfig {
}
