// Stand-in for Firebase Analytics and Crashlytics, which cannot run here: only the members the app
// calls, and they send nothing.
package com.google.firebase.analytics

class FirebaseAnalytics
