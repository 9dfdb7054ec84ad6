package com.evvalio.unlock;

public final class R {}
