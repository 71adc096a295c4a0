/*
 * Fills the localPreference field of a FileChooserDialog from a Provider. injectMembers() asks the
 * provider for a value on each call and passes it to the static setter, which writes the field
 * directly.
 */
package com.valdalor.dialog;

import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FileChooserDialog_MembersInjector implements MembersInjector<FileChooserDialog> {
  private final Provider<LocalPreference> localPreferenceProvider;

  public FileChooserDialog_MembersInjector(Provider<LocalPreference> localPreferenceProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
  }

  public static MembersInjector<FileChooserDialog> create(
      Provider<LocalPreference> localPreferenceProvider) {
    return new FileChooserDialog_MembersInjector(localPreferenceProvider);
  }

  @Override
  public void injectMembers(FileChooserDialog instance) {
    injectLocalPreference(instance, localPreferenceProvider.get());
  }

  /**
   * Writes the field by plain assignment, so it must stay non-private; the annotation records
   * which field this method targets.
   */
  @InjectedFieldSignature("com.valdalor.dialog.FileChooserDialog.localPreference")
  public static void injectLocalPreference(FileChooserDialog instance,
      LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }
}
