package app.viewer2;

/**
 * Injection entry point that fills JumpControlFragment's members.
 */
public interface JumpControlFragmentInjector {
  void inject(JumpControlFragment jumpControlFragment);
}
