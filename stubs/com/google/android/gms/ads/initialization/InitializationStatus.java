// Stand-in for Google AdMob (com.google.android.gms.ads.initialization.InitializationStatus): the state after initialisation (no ad adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
