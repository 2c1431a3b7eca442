/*
 * Keeps the option builder for a CaptureTarget use case and hands it out either as is or wrapped.
 * Defaults are applied only through the private constructor. The builder-only constructor always
 * requests them, and the int constructor requests them only for mode 1. When applied, the defaults
 * reject a preset target class other than CaptureTarget, set the class, generate a name if none is
 * set, and set MODE to 2. create skips the defaults and registers the new provider with a
 * CaptureConfig through a DispatchTask.
 */
package app.camera2;

import cameraconfig.CallbackConfig;
import camera.internal.CaptureConfig;
import camera.internal.ConfigProvider;
import camera.internal.ExtendedCallback;
import cameraconfig.ModeOptions;
import camera.internal.NamedItem;
import cameraconfig.Options;
import camera.internal.OptionsBuilder;
import camera.internal.UseCaseConfigFactory;

import dispatch.DispatchTask;

import imaging.CaptureTarget;
import imaging.ConfigHolder;

import java.util.UUID;

import targets.TargetOptions;

import wrappers.TaggedConfig;

public final class CameraConfigProvider implements ConfigHolder, ConfigProvider {
  public final OptionsBuilder config;

  public CameraConfigProvider(final int mode) {
    // Mode 1 applies the defaults. Any other value, such as the 0 passed by create, skips them.
    this(OptionsBuilder.create(), mode == 1);
  }

  public CameraConfigProvider(final OptionsBuilder options) {
    this(options, true);
  }

  // without defaults the options are only stored, not checked or completed
  private CameraConfigProvider(final OptionsBuilder options, final boolean applyDefaults) {
    super();
    this.config = options;
    if(!applyDefaults) {
      return;
    }

    NamedItem targetClassKey = TargetOptions.TARGET_CLASS;
    Class targetClass = null;
    try {
      // An IllegalArgumentException from the lookup is treated as an unset class, leaving
      // targetClass null.
      targetClass = (Class)options.getOption(targetClassKey);
    }
    catch(IllegalArgumentException ignored) {
    }

    // The check passes when no class is set or when CaptureTarget is already set.
    if(targetClass != null && !targetClass.equals(CaptureTarget.class)) {
        throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
    }

    this.config.insertOption(TargetOptions.TARGET_CLASS, CaptureTarget.class);
    NamedItem targetNameKey = TargetOptions.TARGET_NAME;
    Object targetName = null;
    try {
      targetName = this.config.getOption(targetNameKey);
    }
    catch(IllegalArgumentException ignored) {
    }

    if(targetName == null) {
        // The name is the canonical class name, a dash and a random UUID, so each provider gets
        // its own name.
        String generatedName = CaptureTarget.class.getCanonicalName() + "-" + UUID.randomUUID();
        this.config.insertOption(TargetOptions.TARGET_NAME, generatedName);
    }

    // options and this.config are the same builder, so this write lands in config.
    options.insertOption(ModeOptions.MODE, 2);
  }

  public static CameraConfigProvider create(final CaptureConfig captureConfig) {
    CameraConfigProvider provider = new CameraConfigProvider(0);
    captureConfig.addTask(new DispatchTask(provider, 2, captureConfig));
    return provider;
  }

  public TaggedConfig getConfig2() {
    return new TaggedConfig(6, Options.copyOf(this.config));
  }

  @Override
  public UseCaseConfigFactory getMutableConfig() {
    // Callers get the live builder, so any changes they make show up in later getConfig and
    // getConfig2 results.
    return this.config;
  }

  @Override
  public ExtendedCallback getConfig() {
    return new CallbackConfig(Options.copyOf(this.config));
  }
}
