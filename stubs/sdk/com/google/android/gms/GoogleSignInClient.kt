// Stand-in for Google sign-in, a service that cannot be reached here.
package com.google.android.gms.auth.api.signin

class GoogleSignInClient
